/*
 * Response holding PubSharePhotoResult entries under the name circles, null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.PubSharePhotoResult;

import java.util.ArrayList;

public class PubSharePhot_Result extends API_Result {
    public ArrayList<PubSharePhotoResult> circles = null;

    public PubSharePhot_Result() {
        super();
    }
}
