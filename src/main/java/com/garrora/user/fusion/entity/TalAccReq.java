package com.garrora.user.fusion.entity;

/**
 * Requests handed to AccountApi. The fields stay mutable because SmsValidator fills in a missing
 * country code on the caller's object.
 */
public class TalAccReq {

    public static class LoginByCodeReq {
        public String phoneCode;
        public String phone;
        public String code;

        public LoginByCodeReq(String phoneCode, String phone, String code) {
            this.phoneCode = phoneCode;
            this.phone = phone;
            this.code = code;
        }
    }

    /**
     * use "0" sends a login code; other values ask the security endpoint for a code of that use.
     */
    public static class SendSmsCodeReq {
        public String phone;
        public String phone_code;
        public String use;

        public SendSmsCodeReq() {
        }
    }
}
