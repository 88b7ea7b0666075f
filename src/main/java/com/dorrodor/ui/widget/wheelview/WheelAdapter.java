package com.dorrodor.ui.widget.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
    /**
     * Gets string
     *
     * @param index the item index
     * @return the string  
     */
    public String getItem(int index);
    
    /**
     * Gets count of items
     *
     * @return the count of items
     */
    public int getItemsCount();
    
    /**
     * Gets maximum length of text item.
     * Used by wheel view to determine wheel width.
     *
     * @return the maximum length of text item
     */
    public int getMaximumLength();
}
