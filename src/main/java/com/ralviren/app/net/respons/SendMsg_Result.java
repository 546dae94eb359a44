/*
 * Response carrying _id and _t strings, empty until set, beside the status.
 */
package com.ralviren.app.net.respons;

public class SendMsg_Result extends API_Result {

    public String _id = "";
    public String _t = "";

    public SendMsg_Result() {
        super();
    }
}
