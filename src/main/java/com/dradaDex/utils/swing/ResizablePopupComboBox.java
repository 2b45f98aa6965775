package com.dradaDex.utils.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 *
 * Combo box whose popup list size can be adjusted
 *
 */
public class ResizablePopupComboBox extends JComboBox
{
   /**
    * Each bound is optional. A negative width or height inside a set bound leaves that side
    * unconstrained.
    */
   private Dimension minPopupSize  = null;
   private Dimension maxPopupSize  = null;
   private Dimension prefPopupSize = null;
  
   public ResizablePopupComboBox()
   {
     super();
   }

   public ResizablePopupComboBox(final ComboBoxModel aModel)
   {
     super(aModel);
   }

   public ResizablePopupComboBox(final Object[] items)
   {
     super(items);
   }

   public ResizablePopupComboBox(final Vector<?> items)
   {
     super(items);
   }

   /**
    * Set the minimum size of the popup list
    * @param width The minimum width by pixels
    * @param height The minimum height by pixels
    */
   public void setMinimumPopupSize( int width, int height )
   {
     // A fresh Dimension is stored so later changes to the caller's object have no effect. The
     // getters return copies for the same reason.
     minPopupSize = new Dimension( width,height );
   }

   /**
    * Set the minimum size of the popup list
    * @param dim The minimum size by pixels or null to remove the minimum
    */
   public void setMinimumPopupSize( Dimension dim )
   {
     if ( null == dim )
     {
       minPopupSize = null;
       return;
     }
     
     setMinimumPopupSize( dim.width,dim.height );
   }

   /**
    * Get the minimum size of the popup menu
    * @return The minimum size as dimension or null if no minimum was set
    */
   public Dimension getMinimumPopupSize()
   {
     if ( null == minPopupSize )
       return null;
     return new Dimension( minPopupSize.width,minPopupSize.height );
   }

   /**
    * Set the maximum size of the popup list
    * @param width The maximum width by pixels
    * @param height The maximum height by pixels
    */
   public void setMaximumPopupSize( int width, int height )
   {
     maxPopupSize = new Dimension( width,height );
   }

   /**
    * Set the maximum size of the popup list
    * @param dim The maximum size by pixels or null to remove the maximum
    */
   public void setMaximumPopupSize( Dimension dim )
   {
     if ( null == dim )
     {
       maxPopupSize = null;
       return;
     }

     setMaximumPopupSize( dim.width,dim.height );
   }

   /**
    * Get the maximum size of the popup menu
    * @return The maximum size as dimension or null if no maximum was set
    */
   public Dimension getMaximumPopupSize()
   {
     if ( null == maxPopupSize )
       return null;
     return new Dimension( maxPopupSize.width,maxPopupSize.height );
   }

   /**
    * Set the preferred size of the popup list
    * @param width The preferred width by pixels
    * @param height The preferred height by pixels
    */
   public void setPreferredPopupSize( int width, int height )
   {
     prefPopupSize = new Dimension( width,height );
   }

   /**
    * Set the preferred size of the popup list
    * @param dim The preferred size by pixels or null to remove the preferred size
    */
   public void setPreferredPopupSize( Dimension dim )
   {
     if ( null == dim )
     {
       prefPopupSize = null;
       return;
     }

     setPreferredPopupSize( dim.width,dim.height );
   }

   /**
    * Get the preferred size of the popup menu
    * @return The preferred size as dimension or null if no preferred size was set
    */
   public Dimension getPreferredPopupSize()
   {
     if ( null == prefPopupSize )
       return null;
     return new Dimension( prefPopupSize.width,prefPopupSize.height );
   }

   /**
    * Sizes are recomputed on every opening, so items added since the last opening are measured
    * before the listeners are notified.
    */
   @Override
   public void firePopupMenuWillBecomeVisible()
   {
     setPopupSize();
     super.firePopupMenuWillBecomeVisible();
   }

   @Override
   public void updateUI()
   {
     // The UI, and with it the popup, is replaced in super.updateUI(), so sizing must come after
     // it and applies to the new popup.
     super.updateUI();
     setPopupSize();
   }

   /**
    * Get the popup menu component (for adjusting sizes)
    * @return the popup menu
    */
   private BasicComboPopup getComboPopup()
   {
     // Relies on the UI exposing its popup as accessible child 0. If that child is not a
     // BasicComboPopup, null is returned and no sizing is done.
     ComboBoxUI ui = getUI();
     if ( ui.getAccessibleChildrenCount( this ) < 0 )
       return null;

     Accessible accs = ui.getAccessibleChild( this,0 );
     if ( !(accs instanceof BasicComboPopup) )
       return null;

     return (BasicComboPopup)accs;
   }

   /**
    * Calculate the popup size...
    * @return A dimension desribing the content width and height
    */
   private Dimension calcPopupSize()
   {
     // -1 marks a side still to be determined.
     Dimension prefSize = new Dimension( -1,-1 );
     // A preferred size, clamped to the bounds, is returned directly only if both sides end up
     // non-negative. Otherwise the missing side is computed below.
     if ( null != prefPopupSize )
     {
       prefSize.setSize( prefPopupSize.width, prefPopupSize.height );
       if ( null != minPopupSize )
       {
         if ( prefSize.width>=0 && minPopupSize.width>=0 && prefSize.width<minPopupSize.width )
           prefSize.width = minPopupSize.width;
         if ( prefSize.height>=0 && minPopupSize.height>=0 && prefSize.height<minPopupSize.height )
           prefSize.height = minPopupSize.height;
       }
       if ( null != maxPopupSize )
       {
         if ( prefSize.width>=0 && maxPopupSize.width>=0 && prefSize.width>maxPopupSize.width )
           prefSize.width = maxPopupSize.width;
         if ( prefSize.height>=0 && maxPopupSize.height>=0 && prefSize.height>maxPopupSize.height )
           prefSize.height = maxPopupSize.height;
       }
       if ( prefSize.width>=0 && prefSize.height >=0 )
         return prefSize;
     }
     BasicComboPopup popup = getComboPopup();
     
     // Width is the largest of the combo's own preferred width and each item's text width in the
     // combo's font. The vertical scroll bar width is added when the bar is showing. Null items
     // are measured as "null".
     if ( prefSize.width < 0 )
     {
       FontMetrics fm = getFontMetrics( getFont() );
       prefSize.width = getPreferredSize().width;
       for ( int i=0; i<getItemCount(); i++ )
       {
         Object item = getItemAt( i );
         String itemStr = "null";
         if ( null != item )
           itemStr = item.toString();
         int strWidth = fm.stringWidth( itemStr );
         if ( prefSize.width<strWidth )
           prefSize.width = strWidth;
       }

       if ( null != popup && popup.getComponentCount()>0 )
       {
         Component popupComp = popup.getComponent( 0 );
         if ( null != popupComp && popupComp instanceof JScrollPane )
         {
           JScrollPane scrollPane = (JScrollPane)popupComp;
           if ( scrollPane.getVerticalScrollBar().isVisible() )
             prefSize.width += scrollPane.getVerticalScrollBar().getWidth();
         }
       }
     }
     // Height is measured from the rows the popup is to show, as the popup itself does when it
     // opens: its own preferred size is the one set at the last opening, blind to new items. With
     // no items it is one row as high as the combo box.
     if ( prefSize.height < 0 && null != popup )
     {
       int rows = Math.min( getMaximumRowCount(), getItemCount() );
       Insets insets = popup.getInsets();
       prefSize.height = insets.top + insets.bottom
         + ( rows > 0 ? popup.getList().getCellBounds( 0,rows-1 ).height : getHeight() );
     }
     // The minimum is applied before the maximum, so when a minimum exceeds a maximum the maximum
     // wins. Example: min 300, max 200 and computed 250 gives 200. A set bound also fills a side
     // that is still negative.
     if ( null != minPopupSize )
     {
       if ( minPopupSize.width>=0 && (prefSize.width<minPopupSize.width || prefSize.width<0) )
         prefSize.width = minPopupSize.width;
       if ( minPopupSize.height>=0 && (prefSize.height<minPopupSize.height || prefSize.height<0) )
         prefSize.height = minPopupSize.height;
     }
     if ( null != maxPopupSize )
     {
       if ( maxPopupSize.width>=0 && (prefSize.width>maxPopupSize.width || prefSize.width<0) )
         prefSize.width =maxPopupSize.width;
       if ( maxPopupSize.height>=0 && (prefSize.height>maxPopupSize.height || prefSize.height<0) )
         prefSize.height = maxPopupSize.height;
     }
     return prefSize;
   }

   /**
    * Set the prefered size ot the popup window (if it is a basic combo popup object)
    */
   private void setPopupSize()
   {
     Dimension size = calcPopupSize();
     if ( null == size )
       return;

     BasicComboPopup popup = getComboPopup();
     if ( null == popup )
       return;
     
     // With BorderLayout and the first child at CENTER, that child stretches to the preferred size
     // set below. Removing and re-adding the child is what attaches the CENTER constraint.
     popup.setLayout( new BorderLayout() );
     if ( popup.getComponentCount()>0 )
     {
       Component popupComp = popup.getComponent( 0 );
       popup.remove( 0 );
       popup.add( popupComp,BorderLayout.CENTER );
     }
     
     popup.setPreferredSize( size );
   }
}
