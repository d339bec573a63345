#!/usr/bin/env bash
# Called by the pom (generate-sources). Unpacks the AARs that Maven copied to target/aars-main and
# target/aars-test: their classes go to target/classes (test AARs: target/test-classes). Then one aapt
# run over the app's and the libraries' res writes target/resources.ap_ and the libraries' R classes;
# the app's own R.java is the committed one, pinned by src/main/res/values/public.xml.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(); pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for a in $t/aars-$scope/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    [ $scope = test ] && continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
      # aapt1 reads neither <id name="x"/> nor android:lStar (API 31).
      find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
      res+=(-S "$d/res")
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F $t/resources.ap_ -J $t/generated-sources/r
rm -f $t/generated-sources/r/com/elsaro/buscador/R.java
