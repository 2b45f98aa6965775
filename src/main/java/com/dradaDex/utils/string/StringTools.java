package com.dradaDex.utils.string;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 *
 * String tools for conversions and aligning strings
 *
 */
public final class StringTools
{
   /**
    * Shared by all parse and toString methods and built lazily on first use, so it takes the
    * default locale in effect at that moment. A NumberFormat is not thread-safe: it is built,
    * used and reset only while holding the class lock.
    */
   private static NumberFormat singletonNumberFormatter = null;
   
   private StringTools() { }
   
   /**
    * Get an standard number formatter...
    * @return a number formatter
    */
   private static NumberFormat getSingletonNumberFormatter()
   {
     if ( null == singletonNumberFormatter )
     {
       // Initialise number formatter
       singletonNumberFormatter = NumberFormat.getNumberInstance();

       // No grouping and no fraction digit limit, so 1234567.25 formats as "1234567.25", with no
       // thousands separators and no rounding to the default three digits.
       singletonNumberFormatter.setGroupingUsed( false );
       singletonNumberFormatter.setMinimumFractionDigits( 0 );
       singletonNumberFormatter.setMaximumFractionDigits( Integer.MAX_VALUE );
       singletonNumberFormatter.setMinimumIntegerDigits( 1 );
       singletonNumberFormatter.setMaximumIntegerDigits( Integer.MAX_VALUE );
       singletonNumberFormatter.setParseIntegerOnly( false );
       // On runtimes whose NumberFormat lacks setRoundingMode, the call fails with
       // NoSuchMethodError and the default rounding is kept.
       try 
       {
         singletonNumberFormatter.setRoundingMode( RoundingMode.HALF_EVEN );
       }
       catch( NoSuchMethodError e ) { }
       
       // With the separator hidden, whole values print without it: 3.0 gives "3".
       if ( singletonNumberFormatter instanceof DecimalFormat )
       {
         ((DecimalFormat)singletonNumberFormatter).setDecimalSeparatorAlwaysShown( false );
       }
     }
     return singletonNumberFormatter;
   }

   /**
    * Force a reset of the number formatter (e.g. if the locale should have changed)
    */
   public static synchronized void enforceNumberFormatterReset()
   {
     // The next call rebuilds the formatter and picks up the default locale current at that time.
     singletonNumberFormatter = null;
   }
   
   /**
    * [String function] Adjust the length of a string by adding space characters.
    * If the original length is bigger than the minimum length, the original string
    * is returned.
    * @param str The original string.
    * @param length The new minimum length.
    * @return The adjusted string.
    */
   public static String ensureMinLength(String str, int length)
   {
     return StringTools.ensureMinLength(str, length, ' ');
   }

   /**
    * [String function] Adjust the length of a string by adding alignment characters.
    * If the original length is bigger than the minimum length, the original string
    * is returned.
    * @param str The original string.
    * @param length The new minimum length.
    * @param fill  The character used to align the string.
    * @return The adjusted string.
    */
   public static String ensureMinLength(String str, int length, char fill)
   {
     // A null string is padded as the four letters "null".
     if (str == null)
       str = "null";
     
     // Fill characters go on the left, so the text ends up right-aligned. A string at least length
     // long is returned unchanged, as is any string when length is zero or less. Example: ("42",
     // 5, '0') gives "00042".
     if (str.length() >= length)
       return str;

     StringBuffer s = new StringBuffer(length);

     int fillLen = length - str.length();
     for (int i = 0; i < fillLen; i++)
       s.append(fill);

     s.append(str);

     return s.toString();
   }

   /**
    * Parse a number from the given string...
    * @param str the string containing the number to parse
    * @return A value object containing the parsed number
    * @throws NumberFormatException If the string could not be parsed as a number
    */
   public static synchronized Number parseNumber( String str )
     throws NumberFormatException
   {
     if ( null == str )
       throw new NumberFormatException( "Cannot parse a null string" );
     
     try
     {
       // parse reads from the start of the string and stops at the first character it cannot use,
       // so "12abc" yields 12. Only a string with no leading number fails. The separators follow
       // the formatter's locale.
       return getSingletonNumberFormatter().parse( str );
     }
     catch( ParseException pe )
     {
       // The ParseException is kept as the cause so its details stay available to callers.
       NumberFormatException nfe = new NumberFormatException( pe.getLocalizedMessage() );
       nfe.initCause( pe );
       throw nfe;
     }
   }
   
   /**
    * Parse a byte from the given string...
    * @param str The string containing the string description of the number
    * @return The parsed number
    * @throws NumberFormatException If the string could not successfully be parsed
    */
   public static byte parseByte( String str )
     throws NumberFormatException
   {
     // Narrowing follows Number.byteValue: fractions are dropped and out-of-range values wrap, so
     // "300" gives 44.
     return parseNumber( str ).byteValue();
   }
   
   /**
    * Parse a short from the given string...
    * @param str The string containing the string description of the number
    * @return The parsed number
    * @throws NumberFormatException If the string could not successfully be parsed
    */
   public static short parseShort( String str )
     throws NumberFormatException
   {
     return parseNumber( str ).shortValue();
   }
   
   /**
    * Parse a int from the given string...
    * @param str The string containing the string description of the number
    * @return The parsed number
    * @throws NumberFormatException If the string could not successfully be parsed
    */
   public static int parseInt( String str )
     throws NumberFormatException
   {
     // A fractional input is truncated toward zero, so "1.9" gives 1.
     return parseNumber( str ).intValue();
   }
   
   /**
    * Parse a long from the given string...
    * @param str The string containing the string description of the number
    * @return The parsed number
    * @throws NumberFormatException If the string could not successfully be parsed
    */
   public static long parseLong( String str )
     throws NumberFormatException
   {
     return parseNumber( str ).longValue();
   }
   
   /**
    * Parse a float from the given string...
    * @param str The string containing the string description of the number
    * @return The parsed number
    * @throws NumberFormatException If the string could not successfully be parsed
    */
   public static float parseFloat( String str )
     throws NumberFormatException
   {
     return parseNumber( str ).floatValue();
   }
   
   /**
    * Parse a double from the given string...
    * @param str The string containing the string description of the number
    * @return The parsed number
    * @throws NumberFormatException If the string could not successfully be parsed
    */
   public static double parseDouble( String str )
     throws NumberFormatException
   {
     return parseNumber( str ).doubleValue();
   }
  
   /**
    * Convert a byte value to a string without grouping...
    * @param val The value to convert
    * @return A formatted string
    */
   public static String toString( byte val )
   {
     // Widened to long so all integral types share one formatting path.
     return toString( (long)val );
   }
   
   /**
    * Convert a short value to a string without grouping...
    * @param val The value to convert
    * @return A formatted string
    */
   public static String toString( short val )
   {
     return toString( (long)val );
   }
   
   /**
    * Convert a int value to a string without grouping...
    * @param val The value to convert
    * @return A formatted string
    */
   public static String toString( int val )
   {
     return toString( (long)val );
   }
   
   /**
    * Convert a long value to a string without grouping...
    * @param val The value to convert
    * @return A formatted string
    */
   public static synchronized String toString( long val )
   {
     return getSingletonNumberFormatter().format( val );
   }
   
   /**
    * Convert a float value to a string without grouping...
    * @param val The value to convert
    * @return A formatted string
    */
   public static String toString( float val )
   {
     // Widening keeps the float's binary error, so a value like 0.1f can print with many extra
     // digits, since no fraction digits are cut.
     return toString( (double)val );
   }
   
   /**
    * Convert a double value to a string without grouping...
    * @param val The value to convert
    * @return A formatted string
    */
   public static synchronized String toString( double val )
   {
     return getSingletonNumberFormatter().format( val );
   }
}
