package com.example.administrator.biqu;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    QavsdkApplication application;
    public static final String TAG = "CatchExcep";

    /**
     * Called after the activities are finished, so the default crash handling (crash dialog,
     * process kill) still runs.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

    public ExceptionHandler(QavsdkApplication application) {
        this.application = application;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Every uncaught exception on any thread finishes the activities, then goes on to the
        // previous default handler.
        application.finishActivity();
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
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
