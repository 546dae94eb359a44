/*
 * Response holding Comment entries and a string total; comments is null and total is empty until
 * filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Comment;

import java.util.ArrayList;

public class GetCommentListByShareId_Result extends API_Result {
    public ArrayList<Comment> comments = null;
    public String total = "";

    public GetCommentListByShareId_Result() {
        super();
    }
}
