package com.bribevex.citizeanappguj.util;

/**
 * HttpUrlConAsyncTask1 calls these methods on its background thread and never calls notifyError.
 */
public interface ServiceListener
{
    /**
     * Gets the response from the Async task and returns to the listeners
     *
     * @param _Response response form the Async task
     * @param _statusCode HTTP status code sent from the Async task
     */
    public void notifyResponse(String _Response, String _statusCode);

    /**
     * Gets the connection error from the Async task and returns to the listeners
     *
     * @param _errorMsg error sent from the Async task
     */
    public void notifyConnection(String _errorMsg);

    /**
     * Passes an error to the listeners
     *
     * @param _errorMsg the error
     */
    public void notifyError(Exception _errorMsg);

}
