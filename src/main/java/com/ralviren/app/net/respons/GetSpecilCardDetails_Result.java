/*
 * Response describing one card as flat string fields, counts included, plus two boolean fetch
 * flags that default to false.
 */
package com.ralviren.app.net.respons;

public class GetSpecilCardDetails_Result extends API_Result {
    public String id = "";
    public String card_title = "";
    public String card_introduce = "";
    /**
     * Counts such as this one arrive as text, so parse them before doing arithmetic.
     */
    public String card_total_num = "";
    public String card_remain_num = "";
    public String game_id = "";
    public String card_logo = "";
    public String dateline = "";
    public String game_name = "";
    public String mycardnums = "";
    public boolean single_fetch_flag = false;
    public boolean all_fetch_flag = false;

    public GetSpecilCardDetails_Result() {
        super();
    }
}
