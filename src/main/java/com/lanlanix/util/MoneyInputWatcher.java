/*
 * Limits an EditText to money amounts with at most five integer digits and two decimals, and turns
 * the entered text into a string without a decimal point for submission. setPricePoint sets up a
 * field once; after that its watcher corrects the text on every change. Each setText inside the
 * watcher calls onTextChanged again, so the checks rerun on the corrected text. getPricetoCommit
 * later reads the same field and shifts the amount by two decimal places.
 */
package com.lanlanix.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanlanix.dhome.wallet.tools.ConvertCurrency;

public class MoneyInputWatcher {
    /**
     * 输入金额设定，设置小数点后2位
     */
    public static void setPricePoint(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); // 数字型
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a decimal point, the limit of 8 characters fits, for example, "12345.67".
                if (s.toString().contains(".")) {
                    //最多输入8个字符（含小数点）
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    //已经输入过小点
                    if (s.toString().indexOf(".") > 5) {//小数点前超过5位时去掉首位
                        // For example, typing a digit in front of "12345.6" gives "912345.6",
                        // where the point sits at index 6, so the text becomes "12345.6".
                        s = s.toString().subSequence(1, s.length());
                        editText.setText(s);
                        editText.setSelection(0);
                    }

                    // The number of decimals is the length minus 1 minus the index of the point.
                    // For "1.234" that is 5 - 1 - 1 = 3, so the text is cut to "1.23" and the
                    // cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                } else {
                    //最多输入6位
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    // Without a point, more than five digits drops the last one, so "123456"
                    // becomes "12345".
                    if (s.toString().length() > 5) {//不能输入6位以上的数字
                        s = s.toString().subSequence(0,
                                s.toString().length() - 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A leading "." becomes "0.", and the cursor goes after the point.
                if (s.toString().trim().startsWith(".")) {//输入“.”，默认加上0
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // The text must be longer than one character, so a lone "0" stays. "0.5" is kept,
                // because its second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {//不能出现“00xxx”
                    // The leading zero is dropped and the rest is kept, e.g. "05" becomes "5".
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(1, s.length()));
                        editText.setSelection(1);
                        // Stops the remaining checks here; the shortened text is checked again
                        // when setText calls the watcher once more.
                        return;
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 输入框的金额提交处理
     */
    public static String getPricetoCommit(EditText editText){

        String price = editText.getText().toString();
        // "0" is what is returned if the text has more than two decimals, since none of the
        // branches below matches that case.
        String priceToFormat ="0";

        if (price.contains(".")){
            // The text ends with the point. For example, "12." passes "12" to commitData.
            if ((price.length()-1-price.indexOf("."))==0){
                priceToFormat=ConvertCurrency.commitData(price.substring(0,price.length()-1));
            }else if ((price.length()-1-price.indexOf("."))==1){
                if (price.startsWith("0")){
                    // With a leading zero, the integer part is dropped, so "0.5" gives "50".
                    priceToFormat=price.substring(price.indexOf(".")+1,price.indexOf(".")+2)+"0";
                }else{
                    // "12.5" gives "12" + "5" + "0" = "1250".
                    priceToFormat=price.substring(0,price.indexOf("."))+price.substring(price.indexOf(".")+1,price.indexOf(".")+2)+"0";
                }
            }else if ((price.length()-1-price.indexOf("."))==2){
                if (price.startsWith("0")){
                    // "0.25" gives "25", and "0.05" gives "05".
                    priceToFormat=price.substring(price.indexOf(".")+1,price.length());
                }else{
                    // "12.34" gives "1234".
                    priceToFormat=price.substring(0,price.indexOf("."))+price.substring(price.indexOf(".")+1,price.length());
                }
            }
        }else{
            // Text without a point is passed whole to commitData.
            priceToFormat=ConvertCurrency.commitData(editText.getText().toString());
        }
        return priceToFormat;
    }
}
