/* Part of the backend replacement (see CrmServer): the Project routes. */
package com.briridex.server;

public class ProjectApi {
    static void register(CrmServer s) {
    }
}
