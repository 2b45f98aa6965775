package com.dradaDex.utils.sys;

import com.dradaDex.utils.reflect.ClassTools;
import com.dradaDex.utils.reflect.ClassVersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 *
 * Common system tools
 *
 */
public final class SystemTools
{
   private SystemTools() { }

   /**
    * Get the memory information
    * @return the java memory information as displayable string
    */
   public static String getMemInfoString()
   {
     Runtime rt = Runtime.getRuntime();

     long  free  = rt.freeMemory();
     long  total = rt.totalMemory();
     long  max   = rt.maxMemory();

     // >>>10 divides by 1024 to get KB. Subtraction binds tighter than the shift, so used memory
     // is (total - free) >>> 10.
     return String.format( "Memory info: Free: %,d KB; Used: %,d; Total: %,d KB; Max: %,d KB.",
                           free>>>10, total-free>>>10, total>>>10, max>>>10 );
   }

   /**
    * Print the memory information as one line to the standard output
    */
   public static void printMemInfoLine()
   {
     System.out.println( getMemInfoString() );
   }
   
   /**
    * Sleep millis milliseconds...
    * @param millis the milliseconds
    */
   public static void sleep( long millis )
   {
     // An interrupt ends the sleep early and is not reported. Thread.sleep clears the interrupted
     // status when it throws.
     try
     {
       Thread.sleep( millis );
     }
     catch( InterruptedException ie )
     {
       // just leave
     }
   }
   
   /**
    * Sleep millis milliseconds plus nanos nanoseconds...
    * @param millis the milliseconds
    * @param nanos the nanoseconds
    */
   public static void sleep( long millis,int nanos )
   {
     try
     {
       Thread.sleep( millis,nanos );
     }
     catch( InterruptedException ie )
     {
       // just leave
     }
   }
   
   /**
    * Wait for millis milliseconds on the given object...
    * @param millis the milliseconds
    * @param object the object to wait on
    */
   public static void wait( long millis, final Object object )
   {
     try
     {
       // The caller must hold the object's monitor, or wait throws IllegalMonitorStateException. A
       // notify, an interrupt or the timeout all return silently, and millis 0 waits without
       // limit.
       object.wait( millis );
     }
     catch( InterruptedException ie )
     {
       // just leave
     }
   }
   
   /**
    * Wait for millis milliseconds plus nanos nanoseconds on the given object...
    * @param millis the milliseconds
    * @param nanos the nanoseconds
    * @param object the object to wait on
    */
   public static void wait( long millis,int nanos, final Object object )
   {
     try
     {
       object.wait( millis,nanos );
     }
     catch( InterruptedException ie )
     {
       // just leave
     }
   }
   
   /**
    * Split the time period between two time points into
    * a detail array with 5 values (0: milli seconds,
    * 1: seconds, 2: minute, 3: hours, 4: days...)
    * @param startMillis The first time point in milliseconds
    * @param endMillis The second time point in milliseconds
    * @return An array with 5 values describing the period
    */
   public static int[] timePeriod( long startMillis,long endMillis )
   {
     long period = endMillis - startMillis;
     // The order of the two time points does not matter.
     if ( 0L > period )
       period = -period;

     // This is the largest period whose day count still fits in an int. Integer.MAX_VALUE days of
     // 86400000 ms is 185542587100800000 ms, plus 86399999 ms for the rest of the last day.
     if ( 185542587187199999L < period )
     {
       throw new IllegalArgumentException( "Cannot split a time period of longer than 185542587187199999L milliseconds" );
     }
     
     int[] dets = new int[5];
     
     // Example: 90061001 ms gives 1 day, 1 hour, 1 minute, 1 second and 1 millisecond.
     dets[4] = (int)(period / 86400000L);
     period = period % 86400000L;
     
     dets[3] = (int)(period / 3600000L);
     period = period % 3600000L;
     
     dets[2] = (int)(period / 60000L);
     period = period % 60000L;
     
     dets[1] = (int)(period / 1000L);
     
     dets[0] = (int)(period % 1000L);
     
     return dets;
   }
   
   /**
    * Format time for the given detail parts (negative parts are used as positive)...
    * @param millis the milliseconds
    * @param secs the seconds
    * @param mins the minutes
    * @param hours the hours
    * @param days the days
    * @return the formatted time
    */
   public static String formatTime( int millis,int secs,int mins,int hours,int days )
   {
     millis = millis<0 ? -millis : millis;
     secs = secs<0 ? -secs : secs;
     mins = mins<0 ? -mins : mins;
     hours = hours<0 ? -hours : hours;
     days = days<0 ? -days : days;
     
     // "day" is singular only for exactly one day. Fields are zero-padded to a minimum width but
     // never cut, so 125 minutes prints as 125.
     if ( days > 1 )
       return String.format( "%d days, %02d:%02d:%02d.%03d", days,hours,mins,secs,millis );
     
     if ( days == 1 )
       return String.format( "1 day, %02d:%02d:%02d.%03d", hours,mins,secs,millis );
     
     return String.format( "%02d:%02d:%02d.%03d", hours,mins,secs,millis );
   }
   
   /**
    * Format the period of time between two time points..
    * @param startMillis The first time point in milliseconds
    * @param endMillis The second time point in milliseconds
    * @return The formatted time period
    */
   public static String formatTimePeriod(long startMillis,long endMillis)
   {
     int[] timeDets = SystemTools.timePeriod( startMillis,endMillis );
     return SystemTools.formatTime( timeDets[0], timeDets[1], timeDets[2], timeDets[3], timeDets[4] );
   }

   /**
    * Get the version info for the given class file...
    * @param classfile The file describing the java class
    * @return The version info from the class file
    * @throws IOException If the class file could not be read
    */
   public static ClassVersionInfo getClassVersionInfo( final File classfile )
     throws IOException
   {
     // The stream is closed in finally, even when reading the class info fails.
     FileInputStream in = new FileInputStream( classfile );
     try
     {
       return ClassTools.getClassVersionInfo( in );
     }
     finally
     {
       in.close();
     }
   }

   /**
    * Get the version info for the given class file...
    * @param classfile The path of the file describing the java class
    * @return The version info from the class file
    * @throws IOException If the class file could not be read
    */
   public static ClassVersionInfo getClassVersionInfo( final String classfile )
     throws IOException
   {
     FileInputStream in = new FileInputStream( classfile );
     try
     {
       return ClassTools.getClassVersionInfo( in );
     }
     finally
     {
       in.close();
     }
   }
}
