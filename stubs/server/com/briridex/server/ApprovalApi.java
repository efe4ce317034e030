/* Part of the backend replacement (see CrmServer): the Approval routes. */
package com.briridex.server;

public class ApprovalApi {
    static void register(CrmServer s) {
    }
}
