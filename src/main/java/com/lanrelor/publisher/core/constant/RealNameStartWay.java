/*
 * Three start ways, carrying no data beyond their names.
 */
package com.lanrelor.publisher.core.constant;

/**
 * How a real-name check starts: the user chooses, the game hands in the ID info, or Alipay auth.
 */
public enum RealNameStartWay {
    SELECT, ID_INFO_CHECK, ALI_PAY
}
