/*
 * Response carrying a circle_id string, empty until set, beside the base status.
 */
package com.ralviren.app.net.respons;

public class CreateCircle_Result extends API_Result {
    public String circle_id = "";

    public CreateCircle_Result() {
        super();
    }
}
