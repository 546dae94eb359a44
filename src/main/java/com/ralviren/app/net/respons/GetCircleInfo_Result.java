/*
 * Response wrapping a single Circle, null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;

public class GetCircleInfo_Result extends API_Result {
    public Circle circle = null;

    public GetCircleInfo_Result() {
        super();
    }
}
