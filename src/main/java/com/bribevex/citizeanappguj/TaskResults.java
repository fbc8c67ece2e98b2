package com.bribevex.citizeanappguj;

/**
 * Implemented by any context passed to GlobalAsync. It is called from onPostExecute, on the main
 * thread.
 */
public interface TaskResults {

    /**
     * @param results Called with the response once the background request
     *                has completed.
     */
    void onTaskCompleted(String results);
}
