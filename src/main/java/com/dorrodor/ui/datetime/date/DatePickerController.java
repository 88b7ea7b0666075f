/*
 * Contract a date picker's views use to read its year range, first weekday and selection, report
 * picks, register listeners and vibrate.
 */
package com.dorrodor.ui.datetime.date;

interface DatePickerController
{
  int getFirstDayOfWeek();
  
  int getMaxYear();
  
  int getMinYear();
  
  SimpleMonthAdapter.CalendarDay getSelectedDay();
  
  void onDayOfMonthSelected(int year, int month, int day);
  
  void onYearSelected(int year);
  
  void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);
  
  void tryVibrate();
}
