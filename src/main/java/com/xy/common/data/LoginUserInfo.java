/*
 * Plain public fields with no logic; each one holds a single value of the verified user as text.
 */
package com.xy.common.data;

/**
 * The verified user the XY server returns, encrypted, after a channel login.
 */
public class LoginUserInfo {
    public String fauid;
    public String fausername;
    public String plat_id;
    public String plat_gid;
    public String overtime;
    public String token;
}
