/*
 * Calls game.loadAchievements on a background thread and hands the returned string to
 * listener.onResult on the main thread. listener has to be set before the task runs, because
 * deliverResult calls it directly.
 */
package com.solsarix.abnplay;

import android.os.AsyncTask;

class DataLoadTask extends AsyncTask{
    public ResultListener listener = null;
    String result = "";
final ABNplay game;

DataLoadTask(ABNplay game){
    super();
    this.game = game;
}

    protected String loadData(String... args) {

        return game.loadAchievements();
    }

    protected void deliverResult(String result) {
        listener.onResult(result);
    }

    @Override
    protected void onPreExecute() {
    	
    	
    }
    @Override
    protected Object doInBackground(Object... params) {return loadData((String[])params);}

    @Override
    protected void onPostExecute(Object result){deliverResult((String)result);}

}
