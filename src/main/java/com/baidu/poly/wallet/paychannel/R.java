package com.baidu.poly.wallet.paychannel;

public final class R
{
  private R()
  {

  }

  public static final class string
  {
    public static final int union_pay_backpress_cancel = 2131691012;
    public static final int union_pay_on_result_cancel = 2131691013;
    public static final int union_pay_onresume_cancel = 2131691014;
    public static final int union_pay_ontouch_cancel = 2131691015;
    public static final int union_pay_result_data_null_cancel = 2131691016;

    private string()
    {
    }
  }
}
