/*
 * Serves as a base AsyncTask that carries a request, result, error message, completion callback
 * and extra callback object in plain fields that callers set and read. doInBackground hands its
 * params array straight back, and onPreExecute and onPostExecute only call through to the
 * superclass. Nothing here fills result or errorMassage or calls taskCompleted; those are left to
 * whoever sets them.
 */
package com.zalvoza.baseKit.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;

public class CustomBaseAsyncTask extends AsyncTask<Object, Object, Object> implements IBaseUtilManager {
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Context context;
    private ITaskCompleted taskCompleted;
    private Object request = null;
    private Object result = null;
    private Object callbackObject = null;
    /**
     * Stays null until setErrorMassage is called, so a null value means no message has been
     * recorded.
     */
    private String errorMassage = null;

    @Override
    public Object doInBackground(Object... params) {
        // Returns the varargs array itself, so onPostExecute receives an Object[]; for example,
        // execute(a, b) delivers {a, b}.
        return params;
    }

    public Object getCallbackObject() {
        return callbackObject;
    }

    public Context getContext() {
        return context;
    }

    public String getErrorMassage() {
        return errorMassage;
    }

    public ITaskCompleted getITaskCompleted() {
        return taskCompleted;
    }

    public Object getRequest() {
        return request;
    }

    public Object getResult() {
        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        // Runs on the main thread with doInBackground's return value, and the base class does
        // nothing further with it.
        super.onPostExecute(o);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setCallbackObject(Object callbackObject) {
        this.callbackObject = callbackObject;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setErrorMassage(String errorMassage) {
        this.errorMassage = errorMassage;
    }

    public void setITaskCompleted(ITaskCompleted taskCompleted) {
        this.taskCompleted = taskCompleted;
    }

    public void setRequest(Object request) {
        this.request = request;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
