package com.zoho.snmpbrowser;

//Class just for data-binding trigger
public class DataBindingTriggerClass {
}
