/*
 * Response carrying per-circle settings as plain strings, flags included, so callers must parse
 * values such as view_disabled or auth_enabled themselves; every field starts empty.
 */
package com.ralviren.app.net.respons;

public class GetCirclePersonalSettings_Result extends API_Result {
    public String circle_id = "";
    public String circle_nickname = "";
    public String view_disabled = "";
    public String circle_nickname_enabled = "";
    public String auth_enabled = "";
    public String auth_opened = "";
    public String type = "";
    public String dismiss = "";

    public GetCirclePersonalSettings_Result() {
        super();
    }
}
