/*
 * Wraps one email address, which Gson writes under the email key; the constructor sets it through
 * setEmail.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class EmailObject extends BaseSendoObject
{
    @SerializedName("email")
    private String mEmail;

    public EmailObject( String email)
    {
       setEmail(email);
    }

    public String getEmail()
    {
        return mEmail;
    }

    public void setEmail(String email)
    {
        this.mEmail = email;
    }


}
