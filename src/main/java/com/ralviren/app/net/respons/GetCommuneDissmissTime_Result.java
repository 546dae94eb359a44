/*
 * Response carrying countDown, del_time and circle_id as strings, each empty until set.
 */
package com.ralviren.app.net.respons;

public class GetCommuneDissmissTime_Result extends API_Result {
    public String countDown = "";
    public String del_time = "";
    public String circle_id = "";
    public GetCommuneDissmissTime_Result() {
        super();
    }

}
