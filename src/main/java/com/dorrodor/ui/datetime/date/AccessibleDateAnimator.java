/*
 * A ViewAnimator that answers window-state-changed accessibility events with only the stored date,
 * formatted with weekday, date and year, while other events use normal dispatch. Until
 * setDateMillis is called the date is 0, the epoch.
 */
package com.dorrodor.ui.datetime.date;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

public class AccessibleDateAnimator extends ViewAnimator
{
  private long mDateMillis;
  
  public AccessibleDateAnimator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
  {
    if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
    {
      event.getText().clear();
      String dateString = DateUtils.formatDateTime(getContext(), this.mDateMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR);
      event.getText().add(dateString);
      // Returning true ends dispatch here, so child views add no text to the event.
      return true;
    }
    return super.dispatchPopulateAccessibilityEvent(event);
  }
  
  public void setDateMillis(long dateMillis)
  {
    this.mDateMillis = dateMillis;
  }
}
