/* Part of the backend replacement (see CrmServer): the User routes. */
package com.briridex.server;

public class UserApi {
    static void register(CrmServer s) {
    }
}
