/*
 * Response carrying a group_id string, empty until set, beside the base status.
 */
package com.ralviren.app.net.respons;

public class CreateGroupChat_Result extends API_Result {
    public String group_id = "";

    public CreateGroupChat_Result() {
        super();
    }
}
