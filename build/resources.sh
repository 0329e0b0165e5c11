#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes R with Debian's aapt (needs: apt-get install aapt android-framework-res).
# usage: build/resources.sh TARGET_DIR
set -euo pipefail
T=$1
X=$T/aar-x
rm -rf "$X" "$T/app-res" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=()
unpack() {  # aar, class dir
    local d=$X/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=("$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in "$T"/aars/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do  # test-only AARs (androidx.test monitor): classes alone
    [ -e "$T/aars/$(basename "$a")" ] && continue
    d=$X/test-$(basename "$a" .aar)
    unzip -qo "$a" classes.jar -d "$d"
    unzip -qo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
done
rm -rf "$T/pulltorefresh"
unzip -qo "$T"/apklib/library-2.1.1.apklib -d "$T/pulltorefresh"
res+=("$T/pulltorefresh/res")
pkgs+=(com.handmark.pulltorefresh.library)

# the app's res plus the generated public.xml
cp -r src/main/res "$T/app-res"
python3 build/public.py "$T/app-res/values/public.xml" \
    src/main/java/com/ralsanex/calculator/R.java src/main/java/com/ralsanex/calculator/lib/R.java \
    -- src/main/res "${res[@]}"

sargs=(-S "$T/app-res")
for r in "${res[@]}"; do sargs+=(-S "$r"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${sargs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# the app's R is compiled here: the compiler's exclude of the checked-in R.java would also drop this one
javac -nowarn --release 8 -d "$T/classes" "$T/generated-sources/r/com/ralsanex/calculator/R.java"
