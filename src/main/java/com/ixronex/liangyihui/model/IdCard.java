/*
 * Holds identity card data copied from a JSON map by plain string casts: holder name, card number,
 * front and back image values and their separate URL fields. The empty constructor leaves all six
 * fields null.
 */
package com.ixronex.liangyihui.model;

import java.io.Serializable;
import java.util.Map;

public class IdCard implements Serializable{

  public String cardName;
  public String cardNo;
  public String cardFront;
  public String cardBack;
  public String cardFrontUrl;
  public String cardBackUrl;

  public IdCard() {

  }

  public IdCard(Map kvs) {
    this.cardName = (String) kvs.get("card_name");
    this.cardNo = (String) kvs.get("card_no");
    this.cardFront = (String) kvs.get("card_front");
    this.cardBack = (String) kvs.get("card_back");
    this.cardFrontUrl = (String) kvs.get("card_front_url");
    this.cardBackUrl = (String) kvs.get("card_back_url");
  }
}
