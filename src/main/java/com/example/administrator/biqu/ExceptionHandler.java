package com.example.administrator.biqu;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    QavsdkApplication application;
    public static final String TAG = "CatchExcep";

    /**
     * Kept but never called, so the default crash handling (crash dialog, process kill) does not
     * run.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

    public ExceptionHandler(QavsdkApplication application) {
        this.application = application;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Every uncaught exception on any thread only finishes activities; the throwable is
        // neither logged nor rethrown.
        application.finishActivity();
    }

    /**
     * 异常发生后的处理
     * @param ex
     * @return
     */
    private boolean handleException(Throwable ex) {
        if(ex == null)
        {
            return false;
        }
        return true;
    }
}
