package vn.garlano.sellerwallet.data.data.object;

import java.io.Serializable;

/**
 * BaseSendoObject là đối tượng chung,
 * là cha của các đối tượng dữ liệu khác kế thừa lại
 */

public class BaseSendoObject implements Serializable
{
}
