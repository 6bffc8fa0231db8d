/*
 * Callback that receives a single true or false result.
 */
package com.fenrinor.dcide.business;

public interface BooleanCallback {

     void onResult(boolean result);
}
