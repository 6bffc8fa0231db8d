/*
 * Receives a summary reply for the personal info fragment. For response type 1, it reads the
 * birthday display style and the body shape hidden flag from the JSON body. It passes them, with
 * the SummaryInfo given at construction, to the fragment's birthday and body display methods.
 * Other response types change nothing.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.SummaryInfo;

import org.json.JSONObject;

class SummaryCallback implements DataCallback
{
    final OthersPersonalInfoFragment fragment;
    final SummaryInfo info;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    SummaryCallback(OthersPersonalInfoFragment fragment, SummaryInfo info)
    {
        this.fragment = fragment;
        this.info = info;
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INTERFACE METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////
    // DataCallback
    // ////////////////////

    @Override
    public void onData(int responseType, String message, Object data)
    {
        // The data is cast to JSONObject; any other type throws ClassCastException here, outside
        // the try below.
        handleSummary(responseType, message, (JSONObject)data);
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    public void handleSummary(int responseType, String message, JSONObject body)
    {
        if (responseType == 1)
        {
            try
            {
                // getString throws JSONException when a key is missing; both reads come first, so
                // if either key is missing, neither display method runs.
                String birthdayDisplayStyle = body.getString("birthday_display_style");
                String bodyShapeHiddenFlag = body.getString("bodyshape_hidden_flag");

                fragment.showBirthDay(info, birthdayDisplayStyle);
                fragment.showBody(info, bodyShapeHiddenFlag);
            }
            catch (Exception exp)
            {
                // Errors are only logged, so the fragment keeps whatever it showed before.
                OthersPersonalInfoFragment.logger.error(exp.toString(), exp);
            }
        }
    }
}
