/*
 * Response carrying lastestVersion and downloadURL strings, empty until set, beside the status.
 */
package com.ralviren.app.net.respons;

public class CheckVersion_Result extends API_Result {
    public String lastestVersion = "";
    public String downloadURL = "";

    public CheckVersion_Result() {
        super();
    }
}
