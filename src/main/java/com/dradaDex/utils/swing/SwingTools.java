package com.dradaDex.utils.swing;

import java.awt.Component;
import java.awt.Font;

/**
 *
 * Common tools for adjusting swing components
 *
 */
public final class SwingTools
{
   private SwingTools() { }
   
   /**
    * Get the same font as the given component with the style set to plain
    * @param c the component to get the font from
    * @return the font of the component formatted as a plain font
    */
   public static Font getPlainFont( Component c )
   {
     // Without a component, a 12-point plain Dialog font is returned. Otherwise the name and size
     // are kept and only bold or italic is dropped.
     if ( null == c )
       return new Font( "Dialog",Font.PLAIN,12 );
     Font f = c.getFont();
     return new Font( f.getName(),Font.PLAIN,f.getSize() );
   }
}
