/*
 * Reply type whose data carries a session_id string, which can be read through getSession_id but
 * has no setter here.
 */
package com.valnotor.island.network.response;

public class SendCodeResponse extends BaseResponse {

    public SendCodeResponse() {
        super();
    }

    public SendCodeDao data;

    public class SendCodeDao {
        private String session_id;

        public String getSession_id() {
            return session_id;
        }
    }
}
