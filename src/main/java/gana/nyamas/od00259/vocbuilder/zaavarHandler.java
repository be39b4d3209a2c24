/*
 * Shows one of seventeen fixed texts, picked by the static Menu_Activity.questionNumber, and can
 * return to Menu_Activity. onCreate inflates the layout, sets the window title, finds the zaavar
 * TextView and fills it through a switch on that shared number. The value in place when onCreate
 * runs decides which text appears, so whoever opens this screen must set questionNumber first.
 * returnToPrev starts Menu_Activity and finishes this activity, so it is not left on the back
 * stack.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps no fields of its own; its state is the shared static number and the views inflated from
 * activity_zaavar_handler.
 */
public class zaavarHandler extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById runs, otherwise the zaavar lookup finds
        // nothing and the first setText below throws a NullPointerException.
        setContentView(R.layout.activity_zaavar_handler);

        // The two leading spaces are part of the literal and appear in the title as written.
        setTitle("  АНГЛИ БАГШ апп-н заавар");

        // If the view with this id in activity_zaavar_handler is not a TextView, this cast throws
        // a ClassCastException.
        TextView zaavar = (TextView) findViewById(R.id.zaavar);

        // The number is read only here, so changing it later does not update the text. Values 1 to
        // 17 each select one text. Zero, negative numbers or anything above 17 match no case, so
        // the TextView keeps whatever text the layout gives it. For example, questionNumber 5
        // selects the longest text, and 18 leaves the layout's own text in place.
        switch(Menu_Activity.questionNumber){
            case 1:
                // Each case replaces the whole text with one literal whose paragraphs are
                // separated by \n\n. The break after each setText stops the next case's text from
                // overwriting it.
                zaavar.setText("-Үг цээжлэх\n\n-Дүрэм судлах\n\n-Дүрмийн тестүүд ажиллах\n\n-Англи монгол толь бичиг\n\n-Сонсголын дасгалууд\n\n-Сонсголын тестүүд (мөд нэмэгдэнэ)\n\n-Онлайн тестүүд (мөд нэмэгдэнэ)\n\n-Монгол англи толь бичиг (мөд нэмэгдэнэ)");
                break;
            case 2:
                zaavar.setText("-Үг цээжлэх - ҮНЭГҮЙ\n\n-Толь бичиг - ҮНЭГҮЙ\n\n-Сонсголын дасгалууд - ҮНЭГҮЙ\n\n-Бусад функцүүд - Ваучер авна");
                break;
            case 3:
                zaavar.setText("-Таны утасны аюулгүй байдлыг хангахын тулд энэ апп дээр зар буюу ad гарах функцийг суулгаагүй болно.");
                break;
            case 4:
                zaavar.setText("-Флаш карт эргүүлэн\n\n-Үгийн сангаас мэдэхгүй үгээ харах\n\n-Олон сонголтот тест ажиллан");
                break;
            case 5:
                zaavar.setText("-Үндсэн цэсээс ҮГИЙН САН-г сонгоно.\n\n-Жагсаалт хоосон бол ҮҮСГЭХ-ийг дарж үгийн сангаа үүсгэнэ.\n\n-Цээжлэхийг хүссэн үгийн сангаа жагсаалтаас сонгоно.\n\n-ШАЛГАХ-г дарна.\n\n-Гарч ирэх үгийг мэддэг гэж бодож байгаа бол МЭДНЭ, мэдэхгүй гэж бодож байгаа бол МЭДЭХГҮЙ-г дарна.\n\n-Үнэхээр тэр үгийг мэддэг нь үнэн байсан бол ЗӨВ-ийг, харин мэддэггүй мөртлөө мэддэг гэж бодон алдсан бол БУРУУ-г дарна.\n\n-Энэ маягаар мэдлэгээ шалгасаар шалгалтын тухайн циклийг дуусгаад үргэлжлүүлэн АХИХ-г дарж дараагийн циклд өмнөх циклд мэдэхгүй байсан үгнүүдээ шалгаж болно.\n\n-Эсвэл ЦЭЭЖЛЭХ-ийг дарж мэдэхгүй байсан үгнүүдээ цээжилсэнийхээ дараа ШАЛГАХ-г даран цээжилсэн эсэхээ үргэлжлүүлэн шалгаж болно.\n\n-Энэ мэтээр шалгалтын циклүүд үргэлжилсээр та тухайн үгийн сан дахь бүх үгийг цээжлэх болно.");
                break;
            case 6:
                zaavar.setText("-Үндсэн цэсээс ҮГИЙН САН-г сонгоно.\n\n-Жагсаалт хоосон бол ҮҮСГЭХ-ийг дарж үгийн сангаа үүсгэнэ.\n\n-Цээжлэхийг хүссэн үгийн сангаа жагсаалтаас сонгоно.\n\n-ЦЭЭЖЛЭХ-ийг дарна.\n\n-Мэдэхгүй үгэн дээрээ дарна.\n\n-Үгсийн байршлыг солихыг хүсвэл ХОЛИХ-г дарна.\n\n-Флаш карт эргүүлэн үг цээжлэх аргад шилжихийг хүсвэл ШАЛГАХыг дарна.");
                break;
            case 7:
                zaavar.setText("-Үндсэн цэсээс ҮГИЙН САН-г сонгоно.\n\n-Жагсаалт хоосон бол ҮҮСГЭХ-ийг дарж үгийн сангаа үүсгэнэ.\n\n-Цээжлэхийг хүссэн үгийн сангаа жагсаалтаас сонгоно.\n\n-ТЕСТ-ийг дарна.\n\n-Зөв гэж бодсон хариултыг сонгоно.\n\n-Та зөв хариулт сонгосон бол хариулт цэнхэр, алдсан бол улаан өнгөтэй болно.");
                break;
            case 8:
                zaavar.setText("-Үндсэн цэсээс ТОХИРГОО-г сонгоно.\n\n-ЦЭЭЖЛЭХ ҮГИЙН ТҮВШИН-гээс Анхан шат, ТОЕФЛ, SAT, GRE, Минийх-ээс өөрийн мэдлэгийн түвшинд тааруулан сонгоно.\n\n-ХАДГАЛАХ-г дарна.");
                break;
            case 9:
                zaavar.setText("-БОЛОМЖТОЙ.\n\n-Үндсэн цэсээс ТОХИРГОО-г сонгоно.\n\n-ЦЭЭЖЛЭХ ҮГИЙН ТҮВШИН-гээс Минийх-ийг сонгоно.\n\n-ХАДГАЛАХ-г дарна.\n\n-Үндсэн цэсээс ҮГИЙН САН-г сонгоно.\n\n-Үүсгэгдсэн үгийн санг сонгоно.\n\n-НЭМЭХ-ийг дарна.\n\n-Үгээ орчуулгатай нь оруулан ХАДГАЛАХ-ыг дарна.\n\n-Үг цээжлэх үндсэн гурван аргаар өөрийн үүсгэсэн үгийн сан дахь үгнүүдээ цээжилнэ.\n\n-Олон сонголтолт тест хэрвээ таны үгийн сан дахь үгийн тоо 30 хүрсэн тохиолдолд л ажиллана.");
                break;
            case 10:
                zaavar.setText("-Үндсэн цэсээс ДҮРЭМ-ийг сонгоно.\n\n-Судлах дүрмийн хичээлээ сонгоно.\n\n-СУДЛАХыг дарна.\n\n-Гарч ирэх дэлгэцийн доод хэсэгт буй ИМАЙЛ-г дарна.\n\n-Энэ апп хураагдан таны үйлдлийн системийн дэлгэц гарч ирнэ.\n\n-Email юмуу Gmail товчийг дарна.\n\n-Ваучер авах хүсэлтийн имайл автоматаар бичигдэн гарч ирнэ.\n\n-Send товчийг дарна.\n\n-Нэг минутын дараа өөрийн e-mail-ээ шалгана уу.\n\n-Ваучер авахыг зөвшөөрвөл таны майл хаяг руу 8 цагийн дотор ваучер илгээгдэнэ.");
                break;
            case 11:
                zaavar.setText("-Үндсэн цэсээс ТОЛЬ-ийг сонгоно.\n\n-Хайх англи үгээ оруулна.\n\n-ХАЙХ-г дарна.\n\n-Тэр үгээ цээжлэхийг хүсвэл ЦЭЭЖЛЭХ-ийг дарж өөрийн Минийх үгийн сандаа нэмэн дараа нь үг цээжлэх үндсэн гурван аргаа ашиглан цээжлэх боломжтой.");
                break;
            case 12:
                zaavar.setText("-Үндсэн цэсээс СОНСГОЛ-г сонгоно.\n\n-Сонссон үгээ ойлгосон бол оруулаад ШАЛГАХ-ыг дарна.\n\n-Ойлгохгүй алгасахыг хүсвэл АЛГАС-г дарна.\n\n-Тусламж авахыг хүсвэл ТУСЛАМЖ-ийг даран зөв хариултыг нэг нэг үсгээр нь нээн харж болно.");
                break;
            case 13:
                zaavar.setText("-Үндсэн цэсээс ТОХИРГОО-г сонгоно.\n\n-СОНСОХ ҮГИЙН ТҮВШИН-гээс Анхан шат, ТОЕФЛ, SAT, GRE, Яриа-с өөрийн мэдлэгийн түвшинд тааруулан сонгоно.\n\n-ХАДГАЛАХ-г дарна.  ");
                break;
            case 14:
                zaavar.setText("-Үндсэн цэсээс ДҮРЭМ-ийг сонгоно.\n\n-Судлах дүрмийн хичээлээ сонгоно.\n\n-СУДЛАХ-г дарна.");
                break;
            case 15:
                zaavar.setText("-Үндсэн цэсээс ДҮРЭМ-ийг сонгоно.\n\n-Судлах дүрмийн хичээлээ сонгоно. \n\n-ТЕСТ-ийг дарна.\n\n-Зөв гэж бодсон хариултыг сонгоно.\n\n-Та зөв хариулт сонгосон бол хариулт цэнхэр, алдсан бол улаан өнгөтэй болно.\n\n-Эсвэл СУДЛАХ-г даран дүрмээ судлаад тэндээсээ ТЕСТ-ийг даран тест ажиллаж болно.");
                break;
            case 16:
                zaavar.setText("-Үндсэн цэсээс ТОХИРГОО-г сонгоно.\n\n-СУДЛАХ ДҮРМИЙН ТҮВШИН-гээс Анхан шат, ДУНД ШАТ, ДЭЭД ШАТ, Веб-с өөрийн мэдлэгийн түвшинд тааруулан сонгоно.\n\n-ХАДГАЛАХ-г дарна. ");
                break;
            case 17:
                zaavar.setText("-Үндсэн цэсээс ТОХИРГОО-г сонгоно.\n\n-ВАУЧЕР-н дор ваучераа оруулаад ВАУЧЕР ОРУУЛ товчийг дарна.\n\n-Зөв оруулсан бол баяр хүргэсэн бичиг гарч ирнэ. ");
                // The last break is not needed to stop fall-through today. Keeping it means a case
                // added after 17 won't run into this case's code.
                break;
        }
    }

    /**
     * Its public void method with one View parameter is the form an XML onClick attribute
     * requires. The view argument is never read.
     */
    public void returnToPrev(View view) {
        // An explicit intent to Menu_Activity with no extras or flags, so the menu gets no
        // information about which text was shown here.
        Intent back = new Intent(this, Menu_Activity.class);
        startActivity(back);
        // finish runs after the menu is started, so pressing back from the menu won't reopen this
        // screen.
        finish();
    }
}
