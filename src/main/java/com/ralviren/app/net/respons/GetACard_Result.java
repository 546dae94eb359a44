/*
 * Extends API_Result with one cardNo string, which is empty until assigned.
 */
package com.ralviren.app.net.respons;

public class GetACard_Result extends API_Result {
    /** 领到的卡号 */
    public String cardNo = "";

    public GetACard_Result() {
        super();
    }
}
