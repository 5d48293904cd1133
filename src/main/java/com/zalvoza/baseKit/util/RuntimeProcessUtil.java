package com.zalvoza.baseKit.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeoutException;

public class RuntimeProcessUtil {

    /** PROCESS WORKER */
    public class ProcessWorker extends Thread {
        /**
         * This stays null until waitFor returns, so null after join means the process has not
         * exited.
         */
        private Integer exit;
        private Process process;
        private final ByteArrayOutputStream output = new ByteArrayOutputStream();

        private ProcessWorker(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            try {
                // The output is read while waiting and kept for the caller, so a command that
                // writes more than the pipe holds is not left blocked on its write.
                byte[] buffer = new byte[8192];
                for (int n; (n = process.getInputStream().read(buffer)) != -1; ) {
                    output.write(buffer, 0, n);
                }
                exit = process.waitFor();
            } catch (InterruptedException | IOException ignore) {
            }
        }
    }

    /** SINGLETON */
    private volatile static RuntimeProcessUtil instance;

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * 取得RUN PROCESS UTIL SINGLETON
     *
     * @return PROCESS UTILITY SINGLETON
     */
    public static RuntimeProcessUtil getInstance() {
        if (instance == null) {
            synchronized (RuntimeProcessUtil.class) {
                if (instance == null) {
                    instance = new RuntimeProcessUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 來執行新程序的的命令行 (USING COMMAND TOKENIZER)
     *
     * @param timeOut
     *            超時(毫秒)
     * @param command
     *            執行命令行
     */
    public Process executeProcess(long timeOut, String command) throws IOException, InterruptedException, TimeoutException {
        // Runtime.exec(String) splits the command on whitespace without shell quoting, so
        // arguments cannot contain spaces.
        Process process = Runtime.getRuntime().exec(command);
        return executeProcess(timeOut, process);
    }

    /**
     * 釋放執行工具實體!
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 來執行新程序的的命令行
     *
     * @param timeOut
     *          超時(毫秒)
     * @param command
     *          命令行字串陣列
     */
    public Process executeProcess(long timeOut, String[] command) throws IOException, InterruptedException, TimeoutException {
        Process process = Runtime.getRuntime().exec(command);
        return executeProcess(timeOut, process);
    }

    /**
     * 使用環境來執行新程序的的命令行
     *
     * @param timeOut
     *          超時(毫秒)
     * @param env
     *          子環境
     * @param command
     *          命令行字串陣列
     */
    public Process executeProcess(long timeOut, File env, String[] command) throws IOException, InterruptedException, TimeoutException {
        // A null environment array inherits this process's environment, and env is used as the
        // working directory.
        Process process = Runtime.getRuntime().exec(command, null, env);
        return executeProcess(timeOut, process);
    }

    /**
     * 來執行新程序的的命令行
     *
     * @param timeOut
     *          超時(毫秒)
     * @param process
     *          新程序
     */
    public Process executeProcess (long timeOut, Process process) throws InterruptedException, TimeoutException {
        ProcessWorker worker = new ProcessWorker(process);
        worker.start();

        try {
            // join(0) waits without limit. When join returns after the worker has ended, the
            // worker's write to exit is visible here.
            worker.join(timeOut);
            if (worker.exit != null) {
                // The returned process has already exited. Its input stream gives the output that
                // was read while waiting.
                final InputStream output = new ByteArrayInputStream(worker.output.toByteArray());
                return new Process() {
                    @Override public OutputStream getOutputStream() { return process.getOutputStream(); }
                    @Override public InputStream getInputStream() { return output; }
                    @Override public InputStream getErrorStream() { return process.getErrorStream(); }
                    @Override public int waitFor() throws InterruptedException { return process.waitFor(); }
                    @Override public int exitValue() { return process.exitValue(); }
                    @Override public void destroy() { process.destroy(); }
                };
            } else {
                worker.interrupt();
                process.destroy();
                throw new TimeoutException();
            }

        } catch(InterruptedException ex) {
            // This stops the waiting worker and restores this thread's interrupt flag before
            // rethrowing.
            worker.interrupt();
            Thread.currentThread().interrupt();
            throw ex;
        }
    }
}
