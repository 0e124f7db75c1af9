package com.google.logging.type.nano;

/**
 * The severity of the event described in a log entry.
 */
public interface LogSeverityProto {

    /**
     *
     *<pre>
     * (0) The log entry has no assigned severity level.
     * </pre>
     */
    public static final int DEFAULT = 0;

    /**
     *
     *<pre>
     * (100) Debug or trace information.
     * </pre>
     */
    public static final int DEBUG = 100;

    /**
     *
     *<pre>
     * (200) Routine information, such as ongoing status or performance.
     * </pre>
     */
    public static final int INFO = 200;

    /**
     *
     *<pre>
     * (300) Normal but significant events, such as start up, shut down, or
     *       a configuration change.
     * </pre>
     */
    public static final int NOTICE = 300;

    /**
     *
     *<pre>
     * (400) Warning events might cause problems.
     * </pre>
     */
    public static final int WARNING = 400;

    /**
     *
     *<pre>
     * (500) Error events are likely to cause problems.
     * </pre>
     */
    public static final int ERROR = 500;

    /**
     *
     *<pre>
     * (600) Critical events cause more severe problems or brief outages.
     * </pre>
     */
    public static final int CRITICAL = 600;

    /**
     *
     *<pre>
     * (700) A person must take an action immediately.
     * </pre>
     */
    public static final int ALERT = 700;

    /**
     *
     *<pre>
     * (800) One or more systems are unusable.
     * </pre>
     */
    public static final int EMERGENCY = 800;
}
