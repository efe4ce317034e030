/* Part of the backend replacement (see CrmServer): the Company routes. */
package com.briridex.server;

public class CompanyApi {
    static void register(CrmServer s) {
    }
}
