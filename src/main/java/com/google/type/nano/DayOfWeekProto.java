package com.google.type.nano;

/**
 * Represents one of the 7 days of the week.
 */
public interface DayOfWeekProto {

  /**
   * The unspecified day-of-week.
   */
  static final int DAY_OF_WEEK_UNSPECIFIED = 0;
  /**
   * The day-of-week of Monday.
   */
  static final int MONDAY = 1;
  /**
   * The day-of-week of Tuesday.
   */
  static final int TUESDAY = 2;
  /**
   * The day-of-week of Wednesday.
   */
  static final int WEDNESDAY = 3;
  /**
   * The day-of-week of Thursday.
   */
  static final int THURSDAY = 4;
  /**
   * The day-of-week of Friday.
   */
  static final int FRIDAY = 5;
  /**
   * The day-of-week of Saturday.
   */
  static final int SATURDAY = 6;
  /**
   * The day-of-week of Sunday.
   */
  static final int SUNDAY = 7;
}
