/*
 * Response carrying a comment_id string and a long comment_time that is -1 until set.
 */
package com.ralviren.app.net.respons;

public class WriteShareComment_Result extends API_Result {
    public String comment_id = "";
    public long comment_time = -1;

    public WriteShareComment_Result() {
        super();
    }
}
