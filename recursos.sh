# Compila con aapt los recursos de la app y de las AAR, y desempaqueta sus clases
set -e
cd target
rm -rf aar/x r && mkdir -p aar/x r classes
for a in aar/*.aar; do
  d=aar/x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] || continue
  res="$res -S $d/res"
  paquetes="$paquetes:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
sed -i 's/<id name=/<item type="id" name=/' aar/x/*/res/values/values.xml
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${paquetes#:}" -J r -F recursos.ap_
rm r/com/sylenia/busescordillera/R.java
