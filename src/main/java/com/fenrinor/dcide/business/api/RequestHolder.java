/*
 * Holds one UserPollService, created when this class is first used.
 */
package com.fenrinor.dcide.business.api;

class RequestHolder {
    static UserPollService client = new UserPollService();
}
