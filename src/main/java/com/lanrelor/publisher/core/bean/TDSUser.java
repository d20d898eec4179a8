package com.lanrelor.publisher.core.bean;

public class TDSUser {
}
