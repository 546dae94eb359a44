/*
 * Response with no fields beyond the base status code and description.
 */
package com.ralviren.app.net.respons;

public class Regist_Result extends API_Result {

    public Regist_Result() {
        super();
    }
}
