/*
 * Carries one public id field, also read through a getter, with no setter.
 */
package com.briridex.bean;

public class LoginCompanyBean {

    public String id;

    public String getId() {
        return id;
    }
}
