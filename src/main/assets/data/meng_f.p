meng_f
- Duration -
lowMin: 400.0
- Image Path -
meng_f.png
