/*
 * A callback that receives one string. DataLoadTask uses it to hand back the loaded achievements.
 */
package com.solsarix.abnplay;

public interface ResultListener {
     public void onResult(String result);

}
