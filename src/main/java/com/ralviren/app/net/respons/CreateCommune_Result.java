/*
 * Response carrying comid, stateCode and dateline; stateCode is separate from the inherited
 * statusCode, and dateline stays -1 when never set.
 */
package com.ralviren.app.net.respons;

public class CreateCommune_Result extends API_Result {

    public String comid = "";
    public String stateCode = "";
    public long dateline = -1;

    public CreateCommune_Result() {
        super();
    }
}
